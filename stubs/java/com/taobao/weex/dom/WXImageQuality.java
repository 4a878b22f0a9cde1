// Stand-in for the unserved Weex SDK (com.taobao.weex): the image quality Weex asks for (no value is read by the app).
package com.taobao.weex.dom;

public enum WXImageQuality {
}
