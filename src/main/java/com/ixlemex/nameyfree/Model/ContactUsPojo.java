package com.ixlemex.nameyfree.Model;

/**
 * The reply to a contact inquiry: success and a message to show.
 */
public class ContactUsPojo extends CommonPojo {
}
