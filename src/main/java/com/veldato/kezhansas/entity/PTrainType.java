/*
 * Training type record made of a name, an id and a parent id.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class PTrainType implements Serializable{
	public String name;
	public String id;
	public String pid;
	
	@Override
	public String toString(){
		// Returns Object's default class-and-hash text, not the name.
		return super.toString();
	}
}
