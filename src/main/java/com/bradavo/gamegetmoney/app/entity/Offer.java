/*
 * Holds one offer's id, name, country, image, review, point and banner; each field has a plain
 * getter and setter, and nothing checks the values.
 */
package com.bradavo.gamegetmoney.app.entity;

import java.io.Serializable;

/**
 * Being Serializable, an Offer can be put whole into an Intent extra or a Bundle.
 */
public class Offer implements Serializable {
	private int ID;
	private String Name;
	private String Country;
	private String Image;
	private String Review;
	/**
	 * Point is a String like the text fields; only ID is numeric.
	 */
	private String Point;
	private String Banner;

    public int getId() {
        return ID;
    }

    public void setId(int id) {
        this.ID = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        this.Country = country;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        this.Image = image;
    }

    public String getReview() {
        return Review;
    }

    public void setReview(String review) {
        this.Review = review;
    }

    public String getPoint() {
        return Point;
    }

    public void setPoint(String point) {
        this.Point = point;
    }

    public String getBanner() {
        return Banner;
    }

    public void setBanner(String banner) {
        this.Banner = banner;
    }
}
