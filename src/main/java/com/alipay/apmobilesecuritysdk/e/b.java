/*
 * Plain holder of three public string fields with no behaviour.
 */
package com.alipay.apmobilesecuritysdk.e;

/**
 * Token values a, b and c, as copied by {@link i#a(b)}.
 */
public class b {
    public String a;
    public String b;
    public String c;
}
