package m.a.a.b;

/**
 * Stand-in for an interface of an R8-renamed library that the code names only as m.a.a.b.g_2 and
 * uses for nothing but app.chat.window.callbacks.ActivityRefHolder to implement; it declares
 * nothing.
 */
public interface g_2 {
}
