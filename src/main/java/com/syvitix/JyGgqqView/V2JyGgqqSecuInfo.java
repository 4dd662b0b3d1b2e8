/*
 * Holds one option contract's fields, mostly as strings, so that lists of contracts can be sorted.
 * Sorting goes by order type first and then by exercise price.
 */
package com.syvitix.JyGgqqView;

public class V2JyGgqqSecuInfo implements Comparable<V2JyGgqqSecuInfo>
{
	private String secu_code;				
	private String secu_name;
	private String secu_type;
	private String secu_unit;
	private String order_type;				//委托类型
	private String object_name;				//标的名称
	private String exchange_id;				//交易市场
	private String bs_flag;					//买卖标记
	private String product_id;				//产品ID
	/**
	 * The margin per unit is the only numeric field; every other value, including price and
	 * position, is stored as text.
	 */
	private float margin_unit_money;
	private String expire_date;
	private String enable_position;				// 可用合约数量
	private String exercise_price;				// 行权价格
	
	
	public float getMargin_unit_money() {
		return margin_unit_money;
	}
	public void setMargin_unit_money(float margin_unit_money) {
		this.margin_unit_money = margin_unit_money;
	}
	public String getEnable_position() {
		return enable_position;
	}
	public void setEnable_position(String enable_position) {
		this.enable_position = enable_position;
	}
	public String getSecu_unit() {
		return secu_unit;
	}
	public void setSecu_unit(String secu_unit) {
		this.secu_unit = secu_unit;
	}
	public String getExpire_date() {
		return expire_date;
	}
	public void setExpire_date(String expire_date) {
		this.expire_date = expire_date;
	}
	public String getBs_flag() {
		return bs_flag;
	}
	public void setBs_flag(String bs_flag) {
		this.bs_flag = bs_flag;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public String getOrder_type() {
		return order_type;
	}
	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}
	public String getSecu_type() {
		return secu_type;
	}
	public void setSecu_type(String secu_type) {
		this.secu_type = secu_type;
	}
	public String getSecu_code() {
		return secu_code;
	}
	public void setSecu_code(String secu_code) {
		this.secu_code = secu_code;
	}
	public String getSecu_name() {
		return secu_name;
	}
	public void setSecu_name(String secu_name) {
		this.secu_name = secu_name;
	}
	public String getObject_name() {
		return object_name;
	}
	public void setObject_name(String object_name) {
		this.object_name = object_name;
	}
	public String getExchange_id() {
		return exchange_id;
	}
	public void setExchange_id(String exchange_id) {
		this.exchange_id = exchange_id;
	}
	public void setExercise_price(String exercise_price) {
		this.exercise_price = exercise_price;
	}
	public String getExercise_price() {
		return exercise_price;
	}
	/**
	 * Both keys compare as strings, so prices sort lexicographically: "10.5" comes before "9.5".
	 * The order types, and for equal types the exercise prices, must be non-null on both objects.
	 */
	@Override
	public int compareTo(V2JyGgqqSecuInfo another) {
		if(order_type.equals(another.order_type))
			return exercise_price.compareTo(another.exercise_price);
		else
			return order_type.compareTo(another.order_type);
	}	
	
}
