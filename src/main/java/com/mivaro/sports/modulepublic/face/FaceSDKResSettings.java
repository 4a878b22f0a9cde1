/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.mivaro.sports.modulepublic.face;

public class FaceSDKResSettings {
}
