// Stand-in for the Android-PickerView wheel library's (com.contrarywind) item text interface.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
