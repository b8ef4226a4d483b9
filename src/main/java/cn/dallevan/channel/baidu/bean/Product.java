/*
 * Holds one purchase's order, price and product details, with chained setters. ChannelSdk turns it
 * into a Baidu pay order, reading the order id, name, description and amount. No value is checked
 * here; fields stay null or 0 until they are set.
 */
package cn.dallevan.channel.baidu.bean;

/**
 * 
 * 
 * @category 支付接口的产品Product
 * 
 */
public class Product {
	private String orderID;// 用户本次购买游戏商品的订单号
	/**
	 * ChannelSdk reads this as cents, clamping negatives to 0 and dropping any fraction.
	 */
	private float amount;// 商品对应的金额
	private String callbackURL;// 用于接收支付信息的服务器回调地址
	private String productName;// 游戏商品的商品名称
	private String productID;// 游戏商品的唯一标识
	private String productDescribe;// 游戏商品的商品描述

	public String getOrderID() {
		return orderID;
	}

	/**
	 * Each setter returns this, so calls can be chained when building a product.
	 */
	public Product setOrderID(String orderID) {
		this.orderID = orderID;
		return this;
	}

	public float getAmount() {
		return amount;
	}

	public Product setAmount(float amount) {
		this.amount = amount;
		return this;
	}

	public String getCallbackURL() {
		return callbackURL;
	}

	public Product setCallbackURL(String callbackURL) {
		this.callbackURL = callbackURL;
		return this;
	}

	public String getProductName() {
		return productName;
	}

	public Product setProductName(String productName) {
		this.productName = productName;
		return this;
	}

	public String getProductID() {
		return productID;
	}

	public Product setProductID(String productID) {
		this.productID = productID;
		return this;
	}

	public String getProductDescribe() {
		return productDescribe;
	}

	public Product setProductDescribe(String productDescribe) {
		this.productDescribe = productDescribe;
		return this;
	}

	@Override
	public String toString() {
		// Lists every field, one per line, with nulls printed as "null".
		return "订单号:" + orderID + "\n商品名称:" + productName + "\n商品金额:" + amount + "\n商品唯一标识:" + productID + "\n商品描述:" + productDescribe
			+ "\ncallbackURL:" + callbackURL;
	}
}
