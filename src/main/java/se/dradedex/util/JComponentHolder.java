package se.dradedex.util;

/**
 * Marks an object whose public component fields make up a form. PropertyBinder binds those fields
 * by name.
 */
public interface JComponentHolder {
}
