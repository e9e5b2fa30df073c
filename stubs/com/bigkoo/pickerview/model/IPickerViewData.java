package com.bigkoo.pickerview.model;

/** Stand-in for PickerView's item type (not served): an item shows as this text in a column. */
public interface IPickerViewData {
    String getPickerViewText();
}
