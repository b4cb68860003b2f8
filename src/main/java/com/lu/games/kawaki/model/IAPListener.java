package com.lu.games.kawaki.model;

/**
 * Implementers receive the id of each purchased product through this single callback.
 */
public interface IAPListener {
	
	/*
	 * Callback to notify the application that a product has been
	 * purchased.
	 */
	public void productPurchased(String productId);
}
