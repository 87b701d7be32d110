/*
 * Small stand-in for the map SDK, which can't be had: a where clause of the form
 * <field> like '<pattern>', where '' is one quote, % any run of characters and _ one character.
 */
package mapwork.swift.system;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QueryFilter {
	private static final Pattern WHERE = Pattern.compile("\\s*(\\w+)\\s+like\\s+'((?:[^']|'')*)'\\s*",
			Pattern.CASE_INSENSITIVE);
	String field;
	/** The pattern as a regular expression; null where the clause can't be read. */
	Pattern like;

	public static QueryFilter CreateQueryFilter(String where) {
		QueryFilter qf = new QueryFilter();
		Matcher m = WHERE.matcher(where);
		if (m.matches()) {
			qf.field = m.group(1);
			StringBuilder regex = new StringBuilder();
			for (char c : m.group(2).replace("''", "'").toCharArray())
				regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
			qf.like = Pattern.compile(regex.toString(), Pattern.DOTALL);
		}
		return qf;
	}
}
