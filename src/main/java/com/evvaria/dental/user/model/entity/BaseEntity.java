package com.evvaria.dental.user.model.entity;

/**
 * The common type of list items.
 */
public class BaseEntity {
}
