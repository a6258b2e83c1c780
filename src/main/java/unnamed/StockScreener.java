/*
 * Holds the screener's process-wide state in static fields: exchange and price filters, the paging
 * position and the latest search results. loadFilters and saveFilters read and write the filters
 * in one fixed binary layout in the private file screener.dat. buildQueryString turns the filters
 * into a query text. parseSearchResults fills the results and the total count from a JSON
 * response, and the paging methods move pageOffset through that total in steps of pageSize.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class StockScreener {
	/// Exchange filters
	protected static final List exchangeFilters = new ArrayList();
	/// Price filters
	public static final List priceFilters = new ArrayList();	
	/// Results per page
	public static int pageSize = 30;	
	/// Current page offset
	public static int pageOffset;
	/// Total number of result items
	public static int totalResults;	
	/// List of search results
	public static final List searchResults = new ArrayList();
	
	/**
	 * Loads filters
	 * @param context
	 * @param defaultExchanges 
	 * @param defaultFilterIds 
	 * @return comma separated filter ids
	 */	
	public static String loadFilters(Context context, String[] defaultExchanges, String[] defaultFilterIds) {
		FileInputStream fis = null;
		ByteArrayInputStream bais = null;
		try {
			// The layout is an int count of exchange filters, each stored as filterId then
			// exchange in modified UTF-8. It is followed by an int count of price filters, each
			// stored as label, field, min and max, and saveFilters writes the same order.
			fis = context.openFileInput("screener.dat");					
			byte[] buffer = StreamUtils.readAll(fis);
			fis.close();
			bais = new ByteArrayInputStream(buffer);
			DataInputStream dis = new DataInputStream(bais);
			// Each list is cleared only when its section is reached. A missing file therefore
			// leaves both lists as they were, and a truncated file can leave them partly filled.
			exchangeFilters.clear();
			int length = dis.readInt();
			for (int i=0; i<length; ++i) {
				ExchangeFilter f = new ExchangeFilter();
				f.filterId = dis.readUTF();
				f.exchange = dis.readUTF();
				exchangeFilters.add(f);				
			}
			priceFilters.clear();
			length = dis.readInt();
			for (int i=0; i<length; ++i) {
				ScreenerCondition q = new ScreenerCondition();
				q.label = dis.readUTF();
				q.field = dis.readUTF();
				q.min = dis.readFloat();
				q.max = dis.readFloat();
				priceFilters.add(q);				
			}		
		}
		catch (IOException e) {}
		finally {
			StreamUtils.closeQuietly(fis);
			StreamUtils.closeQuietly(bais);
		}
		// When no exchange filter was loaded, the first default exchange and the first default
		// filter id form a single filter, but only if both arrays are non-empty.
		if (exchangeFilters.size() == 0 && defaultExchanges != null 
				&& defaultExchanges.length > 0 && defaultFilterIds != null
				&& defaultFilterIds.length > 0) {
			ExchangeFilter f = new ExchangeFilter();
			f.exchange = defaultExchanges[0];
			f.filterId = defaultFilterIds[0];
			exchangeFilters.add(f);
		}
		// Generate filter string
		StringBuilder builder = new StringBuilder();
		for (Object o : exchangeFilters) {
			builder.append(',').append(((ExchangeFilter)o).filterId);
		}
		// Each id gets a leading comma and the first one is removed, so ids A and B give "A,B",
		// and no filters give an empty string.
		if (builder.length() > 0) {
			builder.deleteCharAt(0);
		}
		return builder.toString();		
	}
	
	/**
	 * Sets single exchange
	 * @param exchange
	 * @param filterId 
	 * @return the new filter
	 */
	public static ExchangeFilter addExchangeFilter(String exchange, String filterId) {
		// Clearing first makes the new filter the only exchange filter.
		exchangeFilters.clear();
		ExchangeFilter filter = new ExchangeFilter();
		filter.exchange = exchange;	
		filter.filterId = filterId;
		exchangeFilters.add(filter);
		return filter;
	}

	/**
	 * Saves current filters settings
	 * @param context 
	 */
	public static void saveFilters(Context context) {
		// Everything is serialized into memory before the file is opened, so an encoding failure
		// leaves the existing file untouched.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		FileOutputStream fos = null;
		try {
			dos.writeInt(exchangeFilters.size());
			for (Object o : exchangeFilters) {
				ExchangeFilter f = (ExchangeFilter)o;
				dos.writeUTF(f.filterId);
				dos.writeUTF(f.exchange);				
			}
			dos.writeInt(priceFilters.size());
			for (Object o : priceFilters) {
				ScreenerCondition q = (ScreenerCondition)o;
				dos.writeUTF(q.label);
				dos.writeUTF(q.field);
				dos.writeFloat(q.min);
				dos.writeFloat(q.max);
			}
			byte[] buffer = baos.toByteArray();
			baos.close();
			dos.close();
			fos = context.openFileOutput("screener.dat", 
					Context.MODE_PRIVATE);
			fos.write(buffer);
			fos.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			StreamUtils.closeQuietly(dos);
			StreamUtils.closeQuietly(baos);
			StreamUtils.closeQuietly(fos);
		}
	}

	/**
	 * @return Check if there is next page
	 */
	public static boolean hasNextPage() {
		// With pageSize 30, offset 30 and 75 results, 60 < 75 means there is a next page, but at
		// offset 60 there is none.
		return pageOffset + pageSize < totalResults;
	}

	/**
	 * Parse search results
	 * @param responseText
	 * @return true if successfully parsed
	 */
	public static boolean parseSearchResults(String responseText) {
		boolean result = false;
		try {
			// Results are cleared before parsing, so after a failure the list may be empty or
			// partly filled, and totalResults may hold either the old count or the new one.
			searchResults.clear();
			JsonObject jObject = (JsonObject)Serializer.deserialize(responseText);
			totalResults = Integer.valueOf(jObject.getString("num_company_results"));
			JsonArray companies = jObject.getArray("searchresults");
			for (int i=0, n=companies.size(); i<n; ++i) {
				SecurityInfo si = SecurityInfo.parse((JsonObject)companies.get(i));	
				// Entries that SecurityInfo.parse turns into null are skipped, so searchResults
				// can hold fewer items than the response.
				if (si != null) {
					searchResults.add(si);
				}
			}
			result = true;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Next page
	 */
	public static void nextPage() {
		// Advances only when another page exists, so the offset stays below totalResults.
		if (pageOffset + pageSize < totalResults) {
			pageOffset += pageSize;
		}
	}

	/**
	 * Previous page
	 */
	public static void previousPage() {
		pageOffset -= pageSize;
		// Clamping keeps the offset at 0 when stepping back from the first page.
		if (pageOffset < 0) {
			pageOffset = 0;
		}
	}

	/**
	 * @return true if there is at least one price filter
	 */
	public static boolean hasPriceFilters() {
		return priceFilters.size() > 0;
	}

	/**
	 * @return common code of the first price filter
	 */
	public static String firstPriceFilterCode() {
		String result = null;
		if (hasPriceFilters()) {
			// Null when there are no price filters.
			result = ((ScreenerCondition)priceFilters.get(0)).field;
		}
		return result;
	}

	/**
	 * @return Build query string
	 */
	public static String buildQueryString() {
		// Exchanges A and B with a filter on field X from 1 to 5 give "(exchange:A OR exchange:B)
		// [(X > 1.0 | X = 1.0) & (X  < 5.0 | X = 5.0)]". Each range includes both ends, and with
		// no exchange filter the text starts with a space.
		StringBuilder builder = new StringBuilder();
		int numExchanges = exchangeFilters.size();
		if (numExchanges > 0) {
			builder.append('(');
			for (int i=0; i<numExchanges; ++i) {
				if (i > 0) {
					builder.append(" OR ");
				}
				ExchangeFilter f = (ExchangeFilter)exchangeFilters.get(i);
				builder.append("exchange:").append(f.exchange);
			}
			builder.append(')');
		}
		int numPrices = priceFilters.size();
		if (numPrices > 0) {
			builder.append(" [");
			for (int i=0; i<numPrices; ++i) {
				if (i > 0) {
					builder.append(" & ");
				}
				ScreenerCondition q = (ScreenerCondition)priceFilters.get(i);
				builder.append('(').append(q.field).append(" > ").append(q.min);
				builder.append(" | ").append(q.field).append(" = ").append(q.min);
				builder.append(") & (").append(q.field).append("  < ").append(q.max);
				builder.append(" | ").append(q.field).append(" = ").append(q.max).append(')');
			}
			builder.append(']');
		}
		return builder.toString();
	}
}
