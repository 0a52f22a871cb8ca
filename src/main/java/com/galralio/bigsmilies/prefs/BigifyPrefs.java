package com.galralio.bigsmilies.prefs;

/*
 * Display settings of the bigify screen, stored as JSON in sharedPreferences
 */
public class BigifyPrefs extends Prefs {
}
