/*
 * Shared String-typed MmkvValue singleton, built from "mainModels" and null.
 */
package app.cache;

import app.util.MmkvValue;

public final class MainModelsKey extends MmkvValue<String> {
    public static final MainModelsKey instance=new MainModelsKey();
    public MainModelsKey() {
        super("mainModels",  null);
    }

}
