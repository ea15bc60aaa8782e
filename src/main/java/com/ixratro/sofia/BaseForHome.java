package com.ixratro.sofia;

/** The home screen's base: the common frame of Base, which HomeActivity uses as it is. */
public abstract class BaseForHome extends Base {
}
