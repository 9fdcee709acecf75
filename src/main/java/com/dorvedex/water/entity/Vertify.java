/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.dorvedex.water.entity;

public class Vertify {
}
