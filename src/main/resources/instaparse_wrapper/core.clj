(ns instaparse-wrapper.core
  "Parses input files with a grammar through instaparse; zendario.core loads
  this file and calls -main."
  (:require [instaparse.core :as insta]))

(defn -main
  "Builds a parser from the grammar file, then parses each input file and
  prints the parse tree, or instaparse's failure report."
  [& [grammar-file & input-files :as args]]
  (if (empty? args)
    (println "Usage: zendario.core GRAMMAR-FILE INPUT-FILE...")
    (let [parser (insta/parser (slurp grammar-file))]
      (doseq [input-file input-files]
        (prn (parser (slurp input-file)))))))
