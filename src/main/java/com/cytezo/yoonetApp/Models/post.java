/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.cytezo.yoonetApp.Models;

public class post {
}
