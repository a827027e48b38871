/*
 * A mutable holder for a single float, the price that a screen's totals read.
 */
package app.common;

/**
 * What a screen's totals return: the price field's value.
 */
public final class ProductInfo {
    public float price;
}
