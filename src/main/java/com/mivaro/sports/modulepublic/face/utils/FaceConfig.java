/*
 * Declares an empty public class with no members of its own.
 */
package com.mivaro.sports.modulepublic.face.utils;

public class FaceConfig {
}
