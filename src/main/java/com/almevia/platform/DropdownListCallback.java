/*
 * Row actions from the account dropdown: choose an account, or delete one by position.
 */
package com.almevia.platform;

interface DropdownListCallback {
    void chooseCallback(String account, String pwd);
    void deleteCallback(String account, int position);
}
