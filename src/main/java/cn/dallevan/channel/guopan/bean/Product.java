/*
 * Mutable payment-order holder whose setters each return the same instance, so one chained
 * expression can fill it from order parameters before it is handed to a channel's payment hook.
 * toString prints every field on its own line with a Chinese label, and is used for debug logging.
 */
package cn.dallevan.channel.guopan.bean;

public class Product {

    private String orderID;
    private String productName;
    /**
     * Stays 0.0f when never set, because float fields default to zero.
     */
    private float amount;
    private String productID;
    private String productDescribe;
    /**
     * May hold null, since the order handler reads it with a null default, unlike the other text
     * fields, which default to "".
     */
    private String callbackURL;

    public String getOrderID() {
        return orderID;
    }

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
        // Unset or null fields appear as the text "null", because string concatenation converts
        // null that way.
        return "订单号:" + orderID
                + "\n商品名称:" + productName
                + "\n商品金额:" + amount
                + "\n商品唯一标识:" + productID
                + "\n商品描述:" + productDescribe
                + "\ncallbackURL:" + callbackURL;
    }
}
