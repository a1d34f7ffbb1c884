package h2;

import com.google.gson.Gson;

/**
 * Stand-in for the JSON library's entry point (Gson), which it hands on to.
 */
public final class m_2 {
    public final Gson gson = new Gson();
}
