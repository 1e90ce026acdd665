/*
 * Fixes ResponseArrayResult's element type to Film and adds no members.
 */
package com.ralnozo.mplus.bean;

public class FilmResult extends ResponseArrayResult<Film> {
}
