/*
 * Pairs one alphabet string with a checked flag that starts false and changes only through
 * setChecked; the constructor requires the string, and no JSON mapping is declared.
 */
package com.ixlemex.nameyfree.Model;

public class AlphabetPojo {
    private String alphabet;
    private boolean isChecked = false;

    public AlphabetPojo(String alphabet){
        this.alphabet = alphabet;
    }
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getAlphabet() {
        return alphabet;
    }

    public void setAlphabet(String alphabet) {
        this.alphabet = alphabet;
    }
}
