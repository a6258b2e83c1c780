package unnamed;

import java.util.Random;

public class AdSelector {
	public static boolean hideAd = false;
	public static String keywords = "game,stock,finance,market,exchange";

	/**
	 * Returns 0, 1 or 2 with odds set by the adWeights; any rand past the first two
	 * weights gives 2. The weight sum must be positive.
	 */
	public static int pickWeightedIndex() { // randomly select with weights
		int index = 0;
		
		// calculate sumOfWeights
		int sumOfWeights = 0;
		for (int i = 0; i < AppConfig.adWeights.length; i++) {
			sumOfWeights += AppConfig.adWeights[i];
		}
		
		// random select with weights
		int rand = Math.abs(new Random(System.currentTimeMillis()).nextInt()) % sumOfWeights;
		if (rand < AppConfig.adWeights[0]) {
			index = 0;
		} else if (rand < (AppConfig.adWeights[0] + AppConfig.adWeights[1])) {
			index = 1;
		} else {
			index = 2;
		}
		
		return index;
	}

	public static void countHit(int adIndex) {
		AppConfig.adClickCounts[adIndex]++;
	}

}
