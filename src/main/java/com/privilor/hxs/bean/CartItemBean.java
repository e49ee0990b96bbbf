/*
 * Pairs a product ID with a quantity, both kept as strings with no parsing; both fields stay null
 * until set.
 */
package com.privilor.hxs.bean;

/**
 * 购物车商品项
 *
 */
public class CartItemBean {
	
	private String ProduceID;
	private String Quantity; 

	public String getProduceID() {
		return ProduceID;
	}

	public void setProduceID(String produceID) {
		ProduceID = produceID;
	}

	public String getQuantity() {
		return Quantity;
	}

	public void setQuantity(String quantity) {
		Quantity = quantity;
	}
	
	
}
