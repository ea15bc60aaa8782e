package com.ixratro.sofia;

/** The location's reservation page ("SocializerLink"), shown as WebViewDemo shows any link. */
public class WebViewDemo3 extends WebViewDemo {
}
