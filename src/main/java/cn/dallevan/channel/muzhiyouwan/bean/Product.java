/*
 * Holds one order for the channel payment call; every setter returns this, so a Product can be
 * filled in one chain. BaseChannelImpl fills it from the order-created event parameters, and
 * ChannelSdk reads the order id, name and amount to start the payment.
 */
package cn.dallevan.channel.muzhiyouwan.bean;

public class Product {
    /**
     * 订单号
     */
    private String orderID;
    /**
     * 商品名称
     */
    private String productName;
    /**
     * 商品金额
     */
    private float amount;
    /**
     * 商品的唯一标识
     */
    private String productID;
    /**
     * 商品描述
     */
    private String productDescribe;
    /**
     * 支付回调地址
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
        // Logged when an order arrives in BaseChannelImpl.
        return "订单号:" + orderID + "\n商品名称:" + productName + "\n商品金额:" + amount + "\n商品唯一标识:" + productID + "\n商品描述:" + productDescribe + "\ncallbackURL:" + callbackURL;
    }
}
