package com.dev.tools.bluetooth;

/**
 * One sale line of StaticValue.arrayListSalesModel.
 */
public class SalesModel {
}
