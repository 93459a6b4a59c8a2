package app.model2

/** The welcome checklist: its steps in order, each done or not. */
data class Checklist(val steps: List<Pair<String, Boolean>>)
