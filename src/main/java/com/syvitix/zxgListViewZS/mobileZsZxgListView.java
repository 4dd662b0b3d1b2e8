/*
 * Declares mobileZsZxgListView, an empty class with no fields or methods.
 */
package com.syvitix.zxgListViewZS;

public class mobileZsZxgListView 
{
}
