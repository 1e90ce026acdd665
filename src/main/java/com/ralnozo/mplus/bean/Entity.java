package com.ralnozo.mplus.bean;

import java.io.Serializable;

/**
 * Base of the beans that travel between screens in an Intent.
 */
public class Entity implements Serializable {
}
