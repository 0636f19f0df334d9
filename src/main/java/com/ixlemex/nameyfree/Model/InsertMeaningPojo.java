package com.ixlemex.nameyfree.Model;

/**
 * The reply to inserting a new meaning: success and a message only.
 */
public class InsertMeaningPojo extends CommonPojo {
}
