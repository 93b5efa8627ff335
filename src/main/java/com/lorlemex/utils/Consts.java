package com.lorlemex.utils;

/**
 * Keys of the shared library's preferences.
 */
public class Consts {

    /** The mail a mail link or push opens, kept until the mail screen reads it. */
    public static final String MAIL_ID = "mail_id";
}
