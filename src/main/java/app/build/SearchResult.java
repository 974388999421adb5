/*
 * A list of the decoration placements found for one build, with that build kept beside them.
 */
package app.build;

import java.util.ArrayList;

/**
 * 1つの防具セットに対する装飾品検索の結果
 */
@SuppressWarnings("serial")
public final class SearchResult extends ArrayList<RecordSource> {
	/** 対象の防具セット */
	public Build build;

	public SearchResult(final Build build) {
		this.build = build;
	}

	/** 件数 */
	public final int count() {
		return this.size();
	}
}
