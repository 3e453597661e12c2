package awu;

import awl.hb;
import awl.kb;

public class Cart extends hb {
	public float getRate() {
		return kb.ƨ(ű(), ź());
	}

	public float getTotalTax() {
		float sum = 0;
		for (int i = 0; i < size(); i++) {
			sum += ż(i).getTotalPrice()
				* (ż(i).getTaxRate() / 100);
		}
		return sum;
	}

	public float getAverage() {
		if (size() == 0) return 0;
		return kb.ơ(ű(), ź());
	}

	public boolean isExempt() {
		return false;
	}
}
