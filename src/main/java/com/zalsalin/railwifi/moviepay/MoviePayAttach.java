/*
 * Holds one movie id, which PayBeanCreator encrypts and serializes as attach JSON.
 */
package com.zalsalin.railwifi.moviepay;

public class MoviePayAttach {
	
	public String movieid;
	
	public MoviePayAttach(String movieid){
		this.movieid = movieid;
	}

}
