// Stand-in for the unserved Weex SDK (com.taobao.weex): how Weex asks for an image to be loaded (no options are read by the app).
package com.taobao.weex.common;

public class WXImageStrategy {
}
