/*
 * Declares an empty class with no fields or methods.
 */
package com.torbemex.user.db;

public class QueryAddressOpenHelper {

}
