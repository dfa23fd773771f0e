// Stand-in for the Easemob chat SDK 2.x, written for this project; not the library itself.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
