/*
 * Serializable recipe record with an ID, a title, a description and optional image bytes, read and
 * set through getters and setters. The fixed serialVersionUID keeps serialized instances
 * compatible as long as the fields stay the same.
 */
package valbetia.hindiapp.desihindikahani.helper;

import java.io.Serializable;

public class Excel_Recipe implements Serializable {

	private static final long serialVersionUID = -8856104442594029386L;

	public int ex_id;
	public String ex_title = "";
	public String ex_discription = "";
	public byte[] ex_blob = null;
	
	

	/**
	 * The no-argument constructor resets the title and description to null, overriding their ""
	 * initializers. Only the four-argument constructor can give them non-null values at
	 * construction.
	 */
	public Excel_Recipe() {
		super();
	
		this.ex_id = 0;
		this.ex_title = null;
		this.ex_discription = null;
		this.ex_blob = null;
		
	}

	public Excel_Recipe(int id, String recipe, String discription, byte[] blob) {
		super();
		this.ex_id = id;
		this.ex_title = recipe;
		this.ex_discription = discription;
		this.ex_blob = blob;
	}

	public int getID() {
		return ex_id;
	}

	public void setID(int ex_id) {
		this.ex_id = ex_id;
	}

	public String getTitle() {
		return ex_title;
	}

	public void setTitle(String recipe) {
		this.ex_title = recipe;
	}

	public String getDiscription() {
		return ex_discription;
	}

	public void setDiscription(String discription) {
		this.ex_discription = discription;
	}

	public byte[] getBlob() {
		return ex_blob;
	}

	/**
	 * Stores the array reference itself without copying it.
	 */
	public void setBlob(byte[] resized) {
		this.ex_blob = resized;
	}
	

	
}
