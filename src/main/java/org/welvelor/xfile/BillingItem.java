/*
 * Holds one product id from BillingHelper plus the title, description and price that
 * loadSkuDetails copies in; those three stay null until then.
 */
package org.welvelor.xfile;

public final class BillingItem {
	private String title, description, price;
	String productId;
	final BillingHelper owner;
	BillingItem (BillingHelper owner, String productId){
		this.owner = owner;
		this.productId = productId;
	}

	public final String getProductId() {
		return this.productId;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	final void setPrice(String price) {
		this.price = price;
	}
	
	public final String getPrice(){
		return price;
	}
}
