/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package com.norviza.clubprogram.entiy;

public class PubSkillResultBean {
}
