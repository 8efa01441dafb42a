package com.norviza.clubprogram.entiy.login;

/**
 * Answer of the invite-code and identity checks; the callers only look at whether it succeeded.
 */
public class CheckData {
}
