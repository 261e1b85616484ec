// Stand-in for the ads SDK (not served here): a type that l1 names; nothing calls it.
package c.a.b.a.b;

public interface a_2 {
}
