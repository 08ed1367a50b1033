package ru.pelraro.mailapp.markdown.entity;

/**
 * A piece of markdown that becomes text when prepared.
 */
public interface Entity {

    String prepare() throws PrepareEntityException;
}
