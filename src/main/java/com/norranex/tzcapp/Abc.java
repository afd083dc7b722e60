/*
 * Declares an empty public class in this package, with no fields or methods.
 */
package com.norranex.tzcapp;

public class Abc {}
