/*
 * Proofreading state: a detail list, highlight and dirty flags, and three text counts.
 */
package app.contribution;

/**
 * 校对选项实体
 */
public class ProofreadOptions {
    public TagList detail;
    public boolean isHighlighted;
    public boolean isDirty;
    public int wordCount;
    public int charCount;
    public int errorCount;
}
