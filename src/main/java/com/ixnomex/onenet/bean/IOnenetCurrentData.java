/*
 * Marker interface with no members, implemented by the generic current-data bean.
 */
package com.ixnomex.onenet.bean;

public interface IOnenetCurrentData
{
}
