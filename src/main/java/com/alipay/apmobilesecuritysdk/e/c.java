/*
 * Plain holder of five public strings, all set at once by the constructor in argument order.
 */
package com.alipay.apmobilesecuritysdk.e;

/**
 * Token values a to e, as copied by {@link i#a(c)} and taken by {@link i#g()}.
 */
public class c {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;

    public c(String a, String b, String c, String d, String e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
